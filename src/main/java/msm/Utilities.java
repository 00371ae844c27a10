package msm;

public final class Utilities {

	private Utilities() {
	}

	// Position of title in titles (exact match), -1 when it is absent
	public static int indexOf(String title, String[] titles) {
		for (int i = 0; i < titles.length; i++) {
			// A null title gives -1, but a null element in titles throws.
			if (titles[i].equals(title))
				return i;
		}
		return -1;
	}
}
