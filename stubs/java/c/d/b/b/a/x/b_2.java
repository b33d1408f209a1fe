// Stand-in for Google Mobile Ads' interstitial load callback (ad service, not rebuilt): b gets the
// loaded interstitial, a the load error.
package c.d.b.b.a.x;

public abstract class b_2 {
    public void a(c.d.b.b.a.k loadAdError) {
    }

    public void b(Object ad) {
    }
}
