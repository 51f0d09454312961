package android.databinding;

/**
 * The app's binding component: the data-binding compiler generates one per app with a getter for
 * each instance binding adapter. The app's layouts use static adapters only, so it declares none;
 * DataBindingUtil passes it (or null) through to the bindings.
 */
public interface DataBindingComponent {
}
