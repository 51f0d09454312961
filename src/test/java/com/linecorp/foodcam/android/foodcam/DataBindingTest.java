/*
 * Checks that filter_list_info_view reaches a binding in two ways: by layout id through
 * DataBindingUtil.inflate, and by binding an already inflated view through DataBindingUtil.bind.
 * In both cases the binding's fields must be the very views findViewById returns.
 */
package com.linecorp.foodcam.android.foodcam;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FilterItemBinding;
import unnamed.RecipeItemBinding2;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A layout reaches its binding class through DataBindingUtil and the app's mapper. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

	@Test
	public void filterInfoLayoutBindsItsViews() {
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

		// by layout id
		ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.filter_list_info_view, parent, false);
		// The result must be a FilterItemBinding and is then read as RecipeItemBinding2; the cast
		// throws if the object is not also that type.
		assertTrue(inflated instanceof FilterItemBinding);
		assertViews((RecipeItemBinding2) inflated, inflated.getRoot());

		// by the root's tag, as the banner view holder binds its item view
		View itemView = inflater.inflate(R.layout.filter_list_info_view, parent, false);
		// bind works on a view inflated without data binding and must return a binding rooted at
		// that same view.
		RecipeItemBinding2 bound = DataBindingUtil.bind(itemView);
		assertSame(itemView, bound.getRoot());
		assertViews(bound, itemView);
	}

	static void assertViews(RecipeItemBinding2 binding, View root) {
		// containerLayout is the root view itself, not a child of it.
		assertSame(root, binding.containerLayout);
		assertSame(root.findViewById(R.id.filter_image_view), binding.imageView);
		assertSame(root.findViewById(R.id.filter_text_view), binding.titleText);
	}
}
