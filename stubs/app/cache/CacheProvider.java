// Stand-in for an internal class of Lottie (obfuscated copy bundled with the app, not served under this name): only the members called here.
package app.cache;

/** Supplies the network cache location. */
public class CacheProvider {
}
