package chat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import app.transfer.UserProfile;

import com.zennolin.MainActivity;
import com.zennolin.R;

import model.ChatMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Builds and posts a message-style notification for one user from the list of their stored
 * messages, with an inline reply action and a tap action that opens the chat.
 */
public final class ChatNotificationBuilder extends ed.i_2 implements dd.l_2 {
    public final ChatController controller;
    public final boolean isGroup;
    public final UserProfile user;

    @Override
    public Object j(Object obj) {
        List list = (List) obj;
        u3.k_2.g(list, "it");
        ChatController chatController = this.controller;
        UserProfile userProfile = this.user;
        boolean z = this.isGroup;
        ChatController companion = ChatController.companion;
        Objects.requireNonNull(chatController);
        HashSet<String> hashSet = new HashSet<>();
        Bundle bundle = new Bundle();
        String string = chatController.activity.getString(R.string.reply_label);
        // The remote-input result key "key_text_reply" must match the key MainActivity reads the
        // reply text from.
        h0.s_2 build = new h0.s_2("key_text_reply", string, null, true, 0, bundle, hashSet);
        // The user id has to be numeric; it is used as the notification id and as the
        // PendingIntent request code, and a non-numeric id throws NumberFormatException.
        int parseInt = Integer.parseInt(userProfile.userId);
        // Group chats and one-to-one chats post to different channel ids.
        String str = z ? "app_message_group" : "app_message";
        MainActivity mainActivity = chatController.activity;
        Intent replyIntent = new Intent(chatController.activity, MainActivity.class);
        replyIntent.setAction("chat_intent_action");
        replyIntent.setType("chat_intent_replay");
        replyIntent.putExtra("id", parseInt);
        replyIntent.putExtra("channel", str);
        // The request code is the user id, so each user gets a separate PendingIntent. A type
        // different from the open intent keeps the reply and open intents apart even though their
        // request codes match.
        PendingIntent activity = PendingIntent.getActivity(mainActivity, parseInt, replyIntent, 0);
        u3.k_2.f(activity,
                "getActivity(\n                activity,\n                conversationId,\n                getMessageReplyIntent(conversationId, channelId),\n                0\n            )");
        String string2 = chatController.activity.getString(R.string.reply_label);
        IconCompat icon = IconCompat.b(null, "", R.drawable.ic_msg_send);
        Bundle actionExtras = new Bundle();
        CharSequence title = h0.l_2.b(string2);
        ArrayList<h0.s_2> remoteInputs = new ArrayList<>();
        remoteInputs.add(build);
        ArrayList<h0.s_2> dataOnlyInputs = new ArrayList<>();
        ArrayList<h0.s_2> textInputs = new ArrayList<>();
        // inputs without free-form text and choices but with data types are kept apart
        for (h0.s_2 input : remoteInputs) {
            boolean dataOnly;
            if (!input.d) {
                CharSequence[] choices = input.c;
                Set<String> dataTypes = input.g;
                dataOnly = (choices == null || choices.length == 0) && dataTypes != null
                        && !dataTypes.isEmpty();
            } else {
                dataOnly = false;
            }
            if (dataOnly) {
                dataOnlyInputs.add(input);
                continue;
            }
            textInputs.add(input);
        }
        // An empty group becomes null instead of an empty array.
        h0.s_2[] dataOnlyArray = dataOnlyInputs.isEmpty() ? null
                : dataOnlyInputs.toArray(new h0.s_2[dataOnlyInputs.size()]);
        h0.s_2[] textArray = textInputs.isEmpty() ? null
                : textInputs.toArray(new h0.s_2[textInputs.size()]);
        h0.i_2 build2 = new h0.i_2(icon, title, activity, actionExtras, textArray, dataOnlyArray, true, 0,
                true, false);
        h0.r_2.a_2 personBuilder = new h0.r_2.a_2();
        personBuilder.a = userProfile.name;
        h0.r_2 person = new h0.r_2(personBuilder);
        Intent intent = new Intent(chatController.activity, MainActivity.class);
        intent.setAction("chat_intent_action");
        intent.setType("chat_intent_open");
        intent.putExtra("id", parseInt);
        // Request code and action are shared with the reply intent; only the type
        // "chat_intent_open" tells them apart.
        PendingIntent activity2 = PendingIntent.getActivity(chatController.activity, parseInt, intent,
                0);
        u3.k_2.f(activity2,
                "Intent(activity, MainActivity::class.java).let { notificationIntent ->\n                notificationIntent.action = CHAT_INTENT_ACTION\n                notificationIntent.type = CHAT_INTENT_TYPE_OPEN_CHAT\n                notificationIntent.putExtra(\"id\", conversationId)\n                PendingIntent.getActivity(\n                    activity,\n                    conversationId,\n                    notificationIntent,\n                    0\n                )\n            }");
        h0.m_2 style = new h0.m_2(person);
        for (ChatMessage message : (List<ChatMessage>) list) {
            int type = message.type;
            String text;
            // Type 0 shows the text, type 1 a voice-message label, and any other type an empty
            // line.
            if (type != 0) {
                if (type != 1) {
                    text = "";
                } else {
                    text = chatController.activity.getString(R.string.voice_message);
                    u3.k_2.f(text, "activity.getString(R.string.voice_message)");
                }
            } else {
                text = message.text;
            }
            h0.m_2.a_2 styleMessage = new h0.m_2.a_2(text, message.timestamp, null);
            style.d.add(styleMessage);
            // Only the newest 25 messages are kept; once there are more, the oldest is dropped.
            if (style.d.size() > 25) {
                style.d.remove(0);
            }
        }
        h0.l_2 builder = new h0.l_2(chatController.activity, str);
        builder.u.icon = R.drawable.ic_chat;
        // The title counts every message passed in, even those dropped from the style.
        builder.d(list.size() + " " + chatController.activity.getString(R.string.unread_messages));
        builder.m = "message_group";
        builder.j = 0;
        builder.o = "msg";
        // Links the style to the builder only once, so the style is never attached twice.
        if (builder.l != style) {
            builder.l = style;
            style.d(builder);
        }
        builder.b.add(build2);
        builder.g = activity2;
        Notification notification = builder.a();
        u3.k_2.f(notification,
                "Builder(activity, channelId)\n            .setSmallIcon(R.drawable.ic_chat)\n            .setContentTitle(\"${messages.size} \" + activity.getString(R.string.unread_messages))\n            .setGroup(MESSAGE_GROUP)\n            .setPriority(NotificationCompat.PRIORITY_DEFAULT)\n            .setCategory(NotificationCompat.CATEGORY_MESSAGE)\n            .setStyle(style)\n            .addAction(action)\n            .setContentIntent(pendingIntent)\n            .build()");
        // Posting again with the same user id replaces that user's earlier notification.
        chatController.notifications.b(parseInt, notification);
        return xc.l_2.a;
    }

    public ChatNotificationBuilder(ChatController controller, UserProfile user, boolean isGroup) {
        super(1);
        this.controller = controller;
        this.user = user;
        this.isGroup = isGroup;
    }
}
