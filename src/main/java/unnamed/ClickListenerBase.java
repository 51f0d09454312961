package unnamed;

import android.view.View;

/**
 * Base of the generated click forwarders of the view bindings (splash screen); subclasses pass the
 * click on to the target's handler.
 */
public abstract class ClickListenerBase implements View.OnClickListener {
    @Override
    public abstract void onClick(View v);
}
