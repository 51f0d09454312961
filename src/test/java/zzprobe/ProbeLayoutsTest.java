package zzprobe;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProbeLayoutsTest {
	@Test
	public void all() throws Exception {
		String[] names = {"gallery_blur_effect_layout","gallery_center_power_effect_layout","gallery_color_effect_layout","gallery_color_effect_power_layout","gallery_color_effect_viewholder_layout","gallery_effect_layout","gallery_end_tool_view","gallery_end_video_edit_progress_layout","gallery_filter_effect_layout","gallery_highlight_color_list_layout","gallery_power_effect_layout","gallery_recipe_add_item_view","gallery_recipe_detail_effect_item_view","gallery_recipe_detail_food_filter_item_view","gallery_recipe_detail_power_effect_item_view","gallery_recipe_layout","gallery_recipe_saved_item_view","gallery_shadow_color_list_layout","gallery_photoend_fragment","photoend_center_edit_layout","photoend_edit_layout","image_edit_render_layout","image_edit_render_fragment","video_end_edit_layout","video_edit_render_layout","video_edit_render_fragment"};
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		StringBuilder sb = new StringBuilder();
		for (String n : names) {
			int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(n, "layout", RuntimeEnvironment.getApplication().getPackageName());
			try {
				DataBindingUtil.inflate(inflater, id, new FrameLayout(RuntimeEnvironment.getApplication()), false);
				try { inflater.inflate(id, new FrameLayout(RuntimeEnvironment.getApplication()), false); } catch (Throwable t) { throw t; }
			} catch (Throwable t) {
				Throwable c = t; while (c.getCause() != null) c = c.getCause();
				sb.append("PROBE ").append(n).append(": ").append(c).append(" @ ").append(c.getStackTrace().length > 0 ? c.getStackTrace()[0] : "").append('\n');
				for (StackTraceElement e : c.getStackTrace()) { if (e.getClassName().startsWith("unnamed") || e.getClassName().startsWith("com.linecorp")) { sb.append("     at ").append(e).append('\n'); break; } }
			}
		}
		System.out.println(sb);
	}
}
