// Stand-in for the interface that the data binding compiler generates into each app (no compiler runs here):
// empty, as it is generated for an app whose binding adapters are all static.
package androidx.databinding;

public interface DataBindingComponent {
}
