package com.linecorp.foodcam.android.utils.concurrent;

/**
 * 취소 가능한 작업을 표시한다.
 */
public interface Cancelable {
}
