/*
 * Message type that registers one shared default instance when the class loads and answers
 * numbered requests through dispatch.
 */
package app.support;

public final class ProtoConfig extends GeneratedMessage<ProtoConfig, Builder> implements ProtoOrBuilder {
	private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();

	private int bitField;

	private int version;

	@SuppressWarnings("unchecked")
	private ItemList<Item> items = (ItemList<Item>) (ItemList) ProtoArrays.EMPTY_LIST;

	static {
		// DEFAULT_INSTANCE is declared above this block, so it is already built when it is
		// registered.
		GeneratedMessage.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
	}

	public ProtoConfig() {
		version = 1;
	}

	@Override
	public final Object dispatch(int method, Object arg0, Object arg1) {
		// Maps method 1 to byte 1, 3 to message info, 4 to a new instance, 5 to a new Builder and
		// 6 to the default instance; 2 and other values return null.
		switch (method - 1) {
		case 0: {
			return (byte) 1;
		}
		case 2: {
			String info = "";
			Object[] objectsToInclude = new Object[] { "", "", FieldInfo.DEFAULT_FIELD, "", Item.class };
			return new RawMessageInfo(ProtoConfig.DEFAULT_INSTANCE, info, objectsToInclude);
		}
		case 3: {
			return new ProtoConfig();
		}
		case 4: {
			return new Builder(null);
		}
		case 5: {
			return ProtoConfig.DEFAULT_INSTANCE;
		}
		}
		return null;
	}

	public static ProtoConfig getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
