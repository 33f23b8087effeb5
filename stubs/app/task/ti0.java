// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Holds a target and the source its values are read from. */
public final class ti0 {
    public final Target k = new Target();
    public final Source t = new Source();

    public static class Target {
        public Object first;
        public Object second;
        public Object third;
        public boolean flag;

        public void t(Object first, Object second, Object third, boolean flag) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.flag = flag;
        }
    }

    public static class Source {
        public Object first;
        public Object second;
        public Object third;

        public Object Y1() {
            return first;
        }

        public Object h() {
            return second;
        }

        public Object i() {
            return third;
        }
    }
}
