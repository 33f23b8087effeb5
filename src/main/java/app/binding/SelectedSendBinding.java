package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zennolin.R;

/** The selection bar at the bottom of the main screen (layout selected_send). */
public final class SelectedSendBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final ImageButton cancel;
    public final TextView counter;
    public final ImageButton menu;
    public final Button send;

    private SelectedSendBinding(LinearLayoutCompat root) {
        this.root = root;
        this.cancel = root.findViewById(R.id.cancel);
        this.counter = root.findViewById(R.id.counter);
        this.menu = root.findViewById(R.id.menu);
        this.send = root.findViewById(R.id.send);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SelectedSendBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new SelectedSendBinding((LinearLayoutCompat) inflater.inflate(R.layout.selected_send, parent, false));
    }
}
