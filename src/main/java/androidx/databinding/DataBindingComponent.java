package androidx.databinding;

/**
 * Generated into every data-binding app: the app declares no instance binding adapters, so the
 * component has no methods.
 */
public interface DataBindingComponent {
}
