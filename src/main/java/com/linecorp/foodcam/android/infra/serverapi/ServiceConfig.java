/*
 * Empty package-private type with no members; ApiClient's constructor takes it as its parameter.
 */
package com.linecorp.foodcam.android.infra.serverapi;

class ServiceConfig{

}
