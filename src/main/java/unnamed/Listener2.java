package unnamed;

import com.bumptech.glide.manager.RequestManagerTreeNode;

/** Gives the request managers below one screen (the loader's RequestManagerTreeNode). */
public interface Listener2 extends RequestManagerTreeNode {
}
