/*
 * Receives a user profile and writes its name into the profile view of a received-transfer row.
 */
package app.transfer2;

import app.transfer.User;

import kotlin.jvm.internal.Lambda;
import com.zennolin.ProfileView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NameBinderLambda extends Lambda implements Function1 {
    public final HistoryPage.ReceiveHolder info;


    public NameBinderLambda(HistoryPage.ReceiveHolder receiveHolder) {
        super(1);
        this.info = receiveHolder;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        // A null user sets a null name on the profile view instead of failing.
        User userProfile = (User) obj;
        ((ProfileView) this.info.getRootBinding().profile).setName(userProfile == null ? null : userProfile.name);
        return Unit.INSTANCE;
    }
}
