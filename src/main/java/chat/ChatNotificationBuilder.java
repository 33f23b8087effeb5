/*
 * Turns a conversation's unread messages into one system notification for a given user and posts
 * it through the controller's notification manager. invoke receives the message list from the
 * store and builds two intents to MainActivity: a text-reply action carrying the conversation id
 * and channel, and a content intent that opens the chat. The messages are replayed oldest first
 * into a MessagingStyle capped at 25 entries. The notification is posted under the user's numeric
 * id, so a later call for the same user replaces the earlier one, and the channel depends on
 * whether the conversation is a group.
 */
package chat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

import app.transfer.User;

import com.zennolin.MainActivity;
import com.zennolin.R;

import com.zennolin.db.entity.ChatMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Single-argument Kotlin function object; SendMessageAction hands it to QueryByKeyTask as the
 * completion callback, so invoke runs with the list that query produces.
 */
public final class ChatNotificationBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatController controller;
    /**
     * Selects the channel id: app_message_group when true, app_message otherwise.
     */
    public final boolean isGroup;
    public final User user;

    @Override
    public Object invoke(Object obj) {
        // The argument must be a List of ChatMessage; anything else fails the cast, and null fails
        // the check below.
        List list = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
        ChatController chatController = this.controller;
        User userProfile = this.user;
        boolean z = this.isGroup;
        ChatController companion = ChatController.companion;
        Objects.requireNonNull(chatController);
        HashSet<String> hashSet = new HashSet<>();
        Bundle bundle = new Bundle();
        String string = chatController.activity.getString(R.string.reply_label);
        // Reply text is read back under key_text_reply, so whatever handles the reply intent must
        // use the same key.
        RemoteInput build = new RemoteInput.Builder("key_text_reply").setLabel(string).addExtras(bundle).build();
        // The user id must parse as an int; a non-numeric id throws NumberFormatException before
        // anything is posted. The number is both the PendingIntent request code and the
        // notification id.
        int parseInt = Integer.parseInt(userProfile.userId);
        String str = z ? "app_message_group" : "app_message";
        MainActivity mainActivity = chatController.activity;
        Intent replyIntent = new Intent(chatController.activity, MainActivity.class);
        replyIntent.setAction("chat_intent_action");
        replyIntent.setType("chat_intent_replay");
        replyIntent.putExtra("id", parseInt);
        replyIntent.putExtra("channel", str);
        // FLAG_MUTABLE lets the system fill the typed reply into this intent. Both PendingIntents
        // share the request code, but their intent types differ (chat_intent_replay vs
        // chat_intent_open), so they stay separate rather than one replacing the other.
        PendingIntent activity = PendingIntent.getActivity(mainActivity, parseInt, replyIntent, PendingIntent.FLAG_MUTABLE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity,
                "getActivity(\n                activity,\n                conversationId,\n                getMessageReplyIntent(conversationId, channelId),\n                0\n            )");
        String string2 = chatController.activity.getString(R.string.reply_label);
        IconCompat icon = IconCompat.createWithResource(null, "", R.drawable.ic_msg_send);
        Bundle actionExtras = new Bundle();
        CharSequence title = string2;
        ArrayList<RemoteInput> remoteInputs = new ArrayList<>();
        remoteInputs.add(build);
        ArrayList<RemoteInput> dataOnlyInputs = new ArrayList<>();
        ArrayList<RemoteInput> textInputs = new ArrayList<>();
        // inputs without free-form text and choices but with data types are kept apart
        for (RemoteInput input : remoteInputs) {
            boolean dataOnly;
            if (!input.getAllowFreeFormInput()) {
                CharSequence[] choices = input.getChoices();
                Set<String> dataTypes = input.getAllowedDataTypes();
                // An input counts as data-only only when it forbids free-form text, offers no
                // choices and allows at least one data type; the reply input above keeps the
                // builder's default of free-form text, so it lands in textInputs.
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
        RemoteInput[] dataOnlyArray = dataOnlyInputs.isEmpty() ? null
                : dataOnlyInputs.toArray(new RemoteInput[dataOnlyInputs.size()]);
        RemoteInput[] textArray = textInputs.isEmpty() ? null
                : textInputs.toArray(new RemoteInput[textInputs.size()]);
        // The action carries the reply input directly, allows system-generated reply suggestions
        // and declares that tapping it shows a user interface.
        NotificationCompat.Action build2 = new NotificationCompat.Action.Builder(icon, title, activity).addExtras(actionExtras)
                .addRemoteInput(build).setAllowGeneratedReplies(true).setShowsUserInterface(true).build();
        // The person built from the user's name becomes the MessagingStyle's own user; messages
        // below are added with a null sender.
        Person.Builder personBuilder = new Person.Builder();
        personBuilder.setName(userProfile.name);
        Person person = personBuilder.build();
        Intent intent = new Intent(chatController.activity, MainActivity.class);
        intent.setAction("chat_intent_action");
        intent.setType("chat_intent_open");
        intent.putExtra("id", parseInt);
        // The opening intent is immutable because nothing is filled into it; tapping the
        // notification body fires it.
        PendingIntent activity2 = PendingIntent.getActivity(chatController.activity, parseInt, intent,
                PendingIntent.FLAG_IMMUTABLE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity2,
                "Intent(activity, MainActivity::class.java).let { notificationIntent ->\n                notificationIntent.action = CHAT_INTENT_ACTION\n                notificationIntent.type = CHAT_INTENT_TYPE_OPEN_CHAT\n                notificationIntent.putExtra(\"id\", conversationId)\n                PendingIntent.getActivity(\n                    activity,\n                    conversationId,\n                    notificationIntent,\n                    0\n                )\n            }");
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(person);
        // The store hands the newest first; the style shows the last one added as the latest, so
        // they are added oldest first.
        java.util.Collections.reverse(list);
        // Type 0 shows the stored text, type 1 the localized voice-message label, and any other
        // type an empty body.
        for (ChatMessage message : (List<ChatMessage>) list) {
            int type = message.type;
            String text;
            if (type != 0) {
                if (type != 1) {
                    text = "";
                } else {
                    text = chatController.activity.getString(R.string.voice_message);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "activity.getString(R.string.voice_message)");
                }
            } else {
                text = message.text;
            }
            // Each entry keeps the message's own timestamp.
            NotificationCompat.MessagingStyle.Message styleMessage = new NotificationCompat.MessagingStyle.Message(text, message.timestamp, (Person) null);
            style.getMessages().add(styleMessage);
            // The oldest entry is dropped whenever the count passes 25. Of 30 messages only the
            // newest 25 remain, messages 6 through 30 in oldest-first order.
            if (style.getMessages().size() > 25) {
                style.getMessages().remove(0);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(chatController.activity, str);
        builder.setSmallIcon(R.drawable.ic_chat);
        // The title counts the whole list, not the capped style: 30 messages give "30 " plus the
        // unread label even though 25 are shown.
        builder.setContentTitle(list.size() + " " + chatController.activity.getString(R.string.unread_messages));
        builder.setGroup("message_group");
        builder.setPriority(0);
        builder.setCategory("msg");
        builder.setStyle(style);
        builder.addAction(build2);
        builder.setContentIntent(activity2);
        Notification notification = builder.build();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(notification,
                "Builder(activity, channelId)\n            .setSmallIcon(R.drawable.ic_chat)\n            .setContentTitle(\"${messages.size} \" + activity.getString(R.string.unread_messages))\n            .setGroup(MESSAGE_GROUP)\n            .setPriority(NotificationCompat.PRIORITY_DEFAULT)\n            .setCategory(NotificationCompat.CATEGORY_MESSAGE)\n            .setStyle(style)\n            .addAction(action)\n            .setContentIntent(pendingIntent)\n            .build()");
        // Posting under the same id replaces any notification already posted under it for this
        // user.
        chatController.notifications.notify(parseInt, notification);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Arity 1 matches the single list argument that invoke expects.
     */
    public ChatNotificationBuilder(ChatController controller, User user, boolean isGroup) {
        super(1);
        this.controller = controller;
        this.user = user;
        this.isGroup = isGroup;
    }
}
