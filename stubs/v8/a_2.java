// Stand-in for an internal class of Firebase In-App Messaging (not served) (a message action): only the members called here.
package v8;

/** A message action. */
public class a_2 {
}
