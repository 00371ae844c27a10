/*
 * Holds one typed value, which each subclass parses from text; it is null until set.
 */
package msm.data;

public abstract class Attribute<T> {

	private T value;

	public Attribute() {
	}

	public Attribute(T newValue) {
		set(newValue);
	}

	public void set(T newValue) {
		value = newValue;
	}

	/**
	 * Empty text is skipped, keeping the previous value.
	 */
	public void setRaw(String rawData) {
		if (!rawData.equals(""))
			value = parseValue(rawData);
	}

	public abstract T parseValue(String rawData);

	public T get() {
		return value;
	}

	public String getString() {
		if (value == null)
			return "";
		return value.toString();
	}

}
