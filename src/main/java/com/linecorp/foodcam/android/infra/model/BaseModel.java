package com.linecorp.foodcam.android.infra.model;

import java.io.Serializable;

/**
 * Base of the app's data models (server JSON read with Gson, parcelled screen data). It carries no
 * state of its own; models are serializable so they can be kept whole.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
