// Stand-in for Google Mobile Ads' full-screen content callback (ad service, not rebuilt): a is the
// dismissal, b the failure to show, c the showing.
package c.d.b.b.a;

public abstract class j {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
