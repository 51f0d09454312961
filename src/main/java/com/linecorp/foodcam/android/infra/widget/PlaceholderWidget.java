/*
 * Empty package-private class with no members; nothing in it runs.
 */
package com.linecorp.foodcam.android.infra.widget;

class PlaceholderWidget {
}
