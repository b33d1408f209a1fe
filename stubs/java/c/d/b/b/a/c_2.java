// Stand-in for Google Mobile Ads' banner listener (ad service, not rebuilt): c is the load error,
// e the loaded banner; b, g and K are the close, open and click events.
package c.d.b.b.a;

public abstract class c_2 {
    public void b() {
    }

    public void c(k loadAdError) {
    }

    public void e() {
    }

    public void g() {
    }

    public void K() {
    }
}
