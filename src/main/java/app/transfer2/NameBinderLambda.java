package app.transfer2;

import app.transfer.UserProfile;

import collections.LambdaBase;
import com.zennolin.ProfileView;
import core.Unit;
import functions.Function1;

/**
 * Shows the sender's name on a received-item row once the profile lookup returns.
 */
public final class NameBinderLambda extends LambdaBase implements Function1 {
    public final HistoryPage.ReceiveHolder info;


    public NameBinderLambda(HistoryPage.ReceiveHolder receiveHolder) {
        super(1);
        this.info = receiveHolder;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        UserProfile userProfile = (UserProfile) obj;
        ((ProfileView) this.info.binding.profileView).setName(userProfile == null ? null : userProfile.name);
        return Unit.INSTANCE;
    }
}
