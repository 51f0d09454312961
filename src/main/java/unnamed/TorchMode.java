/*
 * Lists four torch modes, each with a lowercase string value; only value is kept on the constant,
 * not the id or icon arguments.
 */
package unnamed;

import com.hxt.caizhuanxianji.R;

public enum TorchMode {
    OFF(0, "off", R.drawable.take_more_torch_off),
    ON(1, "on", R.drawable.take_more_torch_on),
    AUTO(2, "auto", R.drawable.take_more_torch_on),
    TORCH(3, "torch", R.drawable.take_more_torch_on);

    public String value;

    TorchMode(int id, String value, int icon) {
        this.value = value;
    }
}
