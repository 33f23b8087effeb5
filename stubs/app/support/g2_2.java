// Stand-in for an internal class of Google Play services (not served) (a settings lookup): only the members called here.
package app.support;

/** A lookup run on request. */
public interface g2_2 {
    Object zza();
}
