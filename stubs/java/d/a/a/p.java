// Stand-in for the photo editor library's view type (not served in the version the code calls).
package d.a.a;

public enum p {
    IMAGE
}
