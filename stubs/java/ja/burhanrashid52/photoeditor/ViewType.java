// Stand-in for the photo editor library's view type (not served in the version the code calls).
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    IMAGE
}
