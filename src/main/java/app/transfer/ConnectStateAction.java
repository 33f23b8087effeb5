/*
 * Zero-argument callback that calls ToggleCallbacks.ToggleDefaults.setEnabledDefault on the
 * activity with false unless the shared done flag is set. The flag is shared by reference, so a
 * set made elsewhere after construction is seen when invoke runs.
 */
package app.transfer;

import com.zennolin.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ConnectStateAction extends Lambda<Unit> implements Function0<Unit> {
  public final Ref.BooleanRef done;
  public final MainActivity activity;

  public ConnectStateAction(Ref.BooleanRef booleanRef, MainActivity mainActivity) {
    super(0);
    this.done = booleanRef;
    this.activity = mainActivity;
  }

  @Override // kotlin.jvm.functions.Function0
  public Unit invoke() {
    if (!this.done.element) {
      ToggleCallbacks.ToggleDefaults.setEnabledDefault(this.activity, false, 1, null);
    }
    return Unit.INSTANCE;
  }
}
