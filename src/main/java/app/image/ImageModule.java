package app.image;

import android.content.Context;

import request.ImageRequest;
import util.FactoryBase;

/**
 * Entry point of the image loader: one instance per process (holder / get), made from the
 * application context; newRequest() starts a request builder.
 */
public final class ImageModule {
    public static final FactoryBase<ImageModule, Context> holder = new FactoryBase<>(ImageModule::new);

    public final Context context;
    private final AppContext options;
    private final ImageConfig config;
    private final ImageDispatcher dispatcher;

    private ImageModule(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.options = (AppContext) AppContext.DEFAULT_FACTORY.getInstance(this.context);
        this.config = new ImageConfig(this.context, this.options);
        this.dispatcher = new ImageDispatcher(this.config);
    }

    /** The per-process instance under the spelling the clone screen reads: provider.get(ctx). */
    public static final Provider provider = new Provider();

    public static final class Provider {
        private Provider() {
        }

        public ImageModule get(Context context) {
            return holder.getInstance(context);
        }
    }

    public static ImageModule getInstance(Context context) {
        return holder.getInstance(context);
    }

    public static ImageModule get(Context context) {
        return holder.getInstance(context);
    }

    public ImageRequest newRequest() {
        return new ImageRequest(this);
    }

    public AppContext getOptions() {
        return options;
    }

    public ImageConfig getConfig() {
        return config;
    }

    public ImageDispatcher getDispatcher() {
        return dispatcher;
    }
}
