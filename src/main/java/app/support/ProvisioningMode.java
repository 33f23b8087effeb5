/*
 * Enum of two modes carrying the fixed numbers 1 and 2, exposed through the public number field.
 */
package app.support;

public enum ProvisioningMode implements Numbered {
	RADS(1),
	PROVISIONING(2);

	public final int number;

	ProvisioningMode(int value) {
		this.number = value;
	}

	@Override
	public final java.lang.String toString() {
		// Builds e.g. "<app.support.ProvisioningMode@1b6d3586 number=2 name=PROVISIONING>", where
		// the hex part is the identity hash and varies between runs.
		java.lang.StringBuilder result = new java.lang.StringBuilder();
		result.append("<");
		result.append(ProvisioningMode.class.getName());
		result.append("@");
		result.append(java.lang.Integer.toHexString(java.lang.System.identityHashCode(this)));
		result.append(" number=");
		result.append(number);
		result.append(" name=");
		result.append(name());
		result.append(">");
		return result.toString();
	}
}
