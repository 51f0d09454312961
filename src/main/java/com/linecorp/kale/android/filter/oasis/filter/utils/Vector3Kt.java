package com.linecorp.kale.android.filter.oasis.filter.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;
import unnamed.Metadata;

@Metadata(d1 = "\0\u0012\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0014\n\0\u001a\u0012\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", d2 = {"setValue", "", "Lcom/linecorp/kale/android/filter/oasis/filter/utils/Vector3;", "value", "", "app_chinaArmAllRelease"}, mv = {1, 1, 13})
public final class Vector3Kt {
    public static final void setValue(@NotNull Vector3 vector3, @NotNull float[] value) {
        Intrinsics.checkParameterIsNotNull(vector3, "receiver$0");
        Intrinsics.checkParameterIsNotNull(value, "value");
        if (value.length == 3) {
            vector3.setX(value[0]);
            vector3.setY(value[1]);
            vector3.setZ(value[2]);
        }
    }
}
