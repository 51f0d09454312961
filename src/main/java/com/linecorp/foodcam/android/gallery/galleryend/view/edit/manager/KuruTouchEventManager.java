package com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager;

import android.view.MotionEvent;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;
import unnamed.Metadata;

@Metadata(
   d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0016\u001a\u00020\u0014H\u0002J\u000e\u0010\u0017\u001a\u00020\u00142\u0006\u0010\u0018\u001a\u00020\u0006R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u001c\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u001c\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R\u000e\u0010\u0013\u001a\u00020\u0014X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u0015\u001a\u00020\u0014X\u0082\u000e\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u0019"},
   d2 = {"Lcom/linecorp/foodcam/android/gallery/galleryend/view/edit/manager/KuruTouchEventManager;", "", "onKuruTouchListener", "Lcom/linecorp/foodcam/android/gallery/galleryend/view/edit/manager/OnKuruTouchListener;", "(Lcom/linecorp/foodcam/android/gallery/galleryend/view/edit/manager/OnKuruTouchListener;)V", "downEvent", "Landroid/view/MotionEvent;", "editType", "Lcom/linecorp/foodcam/android/gallery/galleryend/model/GalleryViewModel$EditType;", "getEditType", "()Lcom/linecorp/foodcam/android/gallery/galleryend/model/GalleryViewModel$EditType;", "setEditType", "(Lcom/linecorp/foodcam/android/gallery/galleryend/model/GalleryViewModel$EditType;)V", "effectType", "Lcom/linecorp/foodcam/android/gallery/galleryend/view/edit/model/effect/GalleryEffectType;", "getEffectType", "()Lcom/linecorp/foodcam/android/gallery/galleryend/view/edit/model/effect/GalleryEffectType;", "setEffectType", "(Lcom/linecorp/foodcam/android/gallery/galleryend/view/edit/model/effect/GalleryEffectType;)V", "isTouching", "", "twoFingerDowned", "isSupportKuruTouch", "onTouchEvent", "event", "app_chinaArmAllRelease"},
   mv = {1, 1, 13}
)
public final class KuruTouchEventManager {
   private MotionEvent downEvent;
   @Nullable
   private GalleryViewModel.EditType editType;
   @Nullable
   private GalleryEffectType effectType;
   private boolean isTouching;
   private final OnKuruTouchListener onKuruTouchListener;
   private boolean twoFingerDowned;

   public KuruTouchEventManager(@NotNull OnKuruTouchListener onKuruTouchListener) {
      Intrinsics.f(onKuruTouchListener, "onKuruTouchListener");
      this.onKuruTouchListener = onKuruTouchListener;
   }

   private final boolean isSupportKuruTouch() {
      boolean supported;
      if(this.editType == GalleryViewModel.EditType.TOOL_MODE && this.effectType == GalleryEffectType.BLUR) {
         supported = true;
      } else {
         supported = false;
      }

      return supported;
   }

   @Nullable
   public final GalleryViewModel.EditType getEditType() {
      return this.editType;
   }

   @Nullable
   public final GalleryEffectType getEffectType() {
      return this.effectType;
   }

   public final boolean onTouchEvent(@NotNull MotionEvent event) {
      Intrinsics.f(event, "event");
      boolean supportKuruTouch = this.isSupportKuruTouch();
      boolean handled = false;
      if(supportKuruTouch) {
         switch(event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            if(this.downEvent != null) {
               this.downEvent.recycle();
            }
            this.downEvent = MotionEvent.obtain(event);
            this.twoFingerDowned = false;
            handled = true;
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            if(this.downEvent != null) {
               this.downEvent.recycle();
            }
            this.downEvent = null;
            if(this.isTouching) {
               this.onKuruTouchListener.onTouchUp();
               this.isTouching = false;
               handled = true;
            }
            break;
         case MotionEvent.ACTION_MOVE:
            // a move without a tracked down event ends the current touch
            if(this.downEvent == null) {
               this.isTouching = false;
               this.twoFingerDowned = true;
               this.onKuruTouchListener.onTouchUp();
            } else {
               if(!this.isTouching) {
                  this.onKuruTouchListener.onTouchDown(event);
                  this.isTouching = true;
               }

               this.onKuruTouchListener.onTouchMove(event);
               handled = true;
            }
            break;
         default:
            break;
         }
      }

      return handled;
   }

   public final void setEditType(@Nullable GalleryViewModel.EditType editType) {
      this.editType = editType;
   }

   public final void setEffectType(@Nullable GalleryEffectType effectType) {
      this.effectType = effectType;
   }
}
