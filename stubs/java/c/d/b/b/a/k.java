// Stand-in for Google Mobile Ads' load error (ad service, not rebuilt).
package c.d.b.b.a;

public class k extends a_2 {
    public k(int code, String message) {
        super(code, message);
    }
}
