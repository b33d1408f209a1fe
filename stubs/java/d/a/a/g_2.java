// Stand-in for the photo editor library's editor listener (not served in the version the code
// calls): q a view was added, d and b one was removed, l a view's change starts, j it stops.
package d.a.a;

public interface g_2 {
    void q(p viewType, int numberOfAddedViews);

    void d(p viewType, int numberOfAddedViews);

    void b(int numberOfAddedViews);

    void l(p viewType);

    void j(p viewType);
}
