/*
 * Declares an empty package-private class with no members.
 */
package com.linecorp.foodcam.android.camera.view;

class HandlerStub {
}
