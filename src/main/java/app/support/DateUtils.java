/*
 * Stateless static helpers with no fields: local-calendar day tests, a per-character cost model
 * that picks one of six modes, lexicographic counting over integer sequences, a recursive file
 * walk, an Android uninstall intent, a template-formatted argument check and byte escaping.
 * isYesterday builds on isBeforeToday. findBreakPosition relies on countMinimums and the character
 * tests isDigit, isHighLatin, isSafeChar and isSpecialChar. countCombinations relies on binomial.
 * The Calendar-based methods use the default time zone from Calendar.getInstance.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import common.TemplateFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.io.File;
import okio.ByteString;
import java.util.Arrays;
import java.util.Calendar;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class DateUtils {

	/**
	 * Returns the name of the parent directory of the given path, or null if there is none.
	 */
	public static final String getParentDirName(String path) {
		File f = new File(path);
		try {
			// getParentFile returns null for a bare name such as "a.txt" or for a root, which
			// gives null here.
			File p = f.getParentFile();
			return p != null ? p.getName() : null;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	/** True when timeMs lies after the start of the current day. */
	public static final boolean isBeforeToday(long timeMs) {
		Calendar today = Calendar.getInstance();
		int y = today.get(Calendar.YEAR);
		int m = today.get(Calendar.MONTH);
		int d = today.get(Calendar.DAY_OF_MONTH);
		// Clearing and then setting only year, month and day leaves hour, minute, second and
		// millisecond at zero, which is local midnight.
		today.clear();
		today.set(y, m, d);
		// The comparison is strict, so a timeMs exactly at midnight gives false.
		return today.getTimeInMillis() < timeMs;
	}

	/** True when timeMs lies after the start of the previous day but not after the start of today. */
	public static final boolean isYesterday(long timeMs) {
		boolean today = isBeforeToday(timeMs);
		// Anything after today's midnight belongs to today, so it is rejected before yesterday's
		// bound is checked.
		if (today) {
			return false;
		}
		Calendar yesterday = Calendar.getInstance();
		int y = yesterday.get(Calendar.YEAR);
		int m = yesterday.get(Calendar.MONTH);
		// On the first of a month this gives day 0, which the default lenient Calendar rolls back
		// to the last day of the previous month.
		int d = yesterday.get(Calendar.DAY_OF_MONTH) - 1;
		yesterday.clear();
		yesterday.set(y, m, d);
		return yesterday.getTimeInMillis() < timeMs;
	}

	/**
	 * Adds each character's cost to six running totals and returns a mode index once one mode
	 * clearly wins or the input ends; returns preference unchanged when start is at or past the
	 * end. Example with preference 0 and "1234": mode 0 reaches 2.0, while the others round up to
	 * 4, 4, 4, 4 and 6, so the four-character check returns 0.
	 */
	public static int findBreakPosition(CharSequence s, int start, int preference) {
		if (start >= s.length()) {
			return preference;
		}
		// Running cost of each of the six modes; the preferred mode starts at zero.
		float[] cost = new float[] { 1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f };
		// Preference 0 lowers every start cost by one; any other preference zeroes only its own
		// entry.
		if (preference == 0) {
			cost = new float[] { 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f };
		} else {
			cost[preference] = 0.0f;
		}
		int charsProcessed = 0;
		// Each pass consumes one character; when no rule below fires, the loop moves on until a
		// rule fires or the input ends.
		while (true) {
			int index = start + charsProcessed;
			if (index == s.length()) {
				// End of input: prefer mode 0 if it is among the cheapest, otherwise a single cheapest mode.
				byte[] minCharsets = new byte[6];
				int[] costI = new int[6];
				int min = countMinimums(cost, costI, Integer.MAX_VALUE, minCharsets);
				int numMin = 0;
				for (byte b : minCharsets) {
					numMin += b;
				}
				if (costI[0] == min) {
					return 0;
				}
				// Lone minimums are tested in the order 5, 4, 2, 3; a tie among the non-zero
				// modes, or a lone minimum at mode 1, falls through to 1.
				if (numMin == 1 && minCharsets[5] > 0) {
					return 5;
				}
				if (numMin == 1 && minCharsets[4] > 0) {
					return 4;
				}
				if (numMin == 1 && minCharsets[2] > 0) {
					return 2;
				}
				if (numMin == 1 && minCharsets[3] > 0) {
					return 3;
				}
				return 1;
			}
			char c = s.charAt(index);
			// The character is counted before the costs update, so the four-character check below
			// already includes it.
			charsProcessed++;

			// mode 0
			if (isDigit(c)) {
				// Digits cost half each, so two digits fill one unit, and the ceil before any
				// other character closes an odd leftover digit. For "12A": 0.5, then 1.0, then
				// ceil(1.0) + 1 = 2.0; for "1A": 0.5 rounds up to 1, then becomes 2.
				cost[0] += 1.0f / 2.0f;
			} else if (isHighLatin(c)) {
				cost[0] = (float) Math.ceil(cost[0]);
				cost[0] += 2;
			} else {
				cost[0] = (float) Math.ceil(cost[0]);
				cost[0] += 1;
			}
			// mode 1
			boolean ascii = (c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z'));
			if (ascii) {
				// Mode 1 charges 2/3 for space, digits and capitals, 8/3 for 128 to 255, and 4/3
				// for anything else.
				cost[1] += 2.0f / 3.0f;
			} else if (isHighLatin(c)) {
				cost[1] += 8.0f / 3.0f;
			} else {
				cost[1] += 4.0f / 3.0f;
			}
			// mode 2
			ascii = (c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z'));
			if (ascii) {
				cost[2] += 2.0f / 3.0f;
			} else if (isHighLatin(c)) {
				cost[2] += 8.0f / 3.0f;
			} else {
				cost[2] += 4.0f / 3.0f;
			}
			// mode 3
			ascii = isSafeChar(c);
			if (ascii) {
				cost[3] += 2.0f / 3.0f;
			} else if (isHighLatin(c)) {
				cost[3] += 13.0f / 3.0f;
			} else {
				cost[3] += 10.0f / 3.0f;
			}
			// mode 4
			ascii = ((c >= ' ' && c <= '^'));
			if (ascii) {
				cost[4] += 3.0f / 4.0f;
			} else if (isHighLatin(c)) {
				cost[4] += 17.0f / 4.0f;
			} else {
				cost[4] += 13.0f / 4.0f;
			}
			// mode 5
			cost[5] += 1;

			// Only decide after at least four characters have been seen.
			if (charsProcessed >= 4) {
				// The totals are rounded up before comparing, so a fractional leftover counts as a
				// whole unit.
				int[] costInts = new int[6];
				byte[] minCharsets = new byte[6];
				countMinimums(cost, costInts, Integer.MAX_VALUE, minCharsets);
				int lastMin = 0;
				for (byte b : minCharsets) {
					lastMin += b;
				}
				// Mode 0 needs a strict lead over every other mode; a tie falls through.
				if (costInts[0] < costInts[5] &&
						costInts[0] < costInts[1] &&
						costInts[0] < costInts[2] &&
						costInts[0] < costInts[3] &&
						costInts[0] < costInts[4]) {
					return 0;
				}
				// Mode 5 is chosen when it beats mode 0, or when none of modes 1 to 4 shares the
				// minimum, so the minimum sits only on modes 0 and 5.
				if (costInts[5] < costInts[0] ||
						minCharsets[1] + minCharsets[2] + minCharsets[3] + minCharsets[4] == 0) {
					return 5;
				}
				// A lone minimum at 4, 2 or 3 returns that mode; a lone minimum at 1 must pass the
				// extra margin test below.
				if (lastMin == 1 && minCharsets[4] > 0) {
					return 4;
				}
				if (lastMin == 1 && minCharsets[2] > 0) {
					return 2;
				}
				if (lastMin == 1 && minCharsets[3] > 0) {
					return 3;
				}
				// Mode 1 needs a lead of more than one whole unit over modes 0, 2, 4 and 5, and
				// then must beat mode 3 outright or tie with it.
				if (costInts[1] + 1 < costInts[0] &&
						costInts[1] + 1 < costInts[5] &&
						costInts[1] + 1 < costInts[4] &&
						costInts[1] + 1 < costInts[2]) {
					if (costInts[1] < costInts[3]) {
						return 1;
					}
					if (costInts[1] == costInts[3]) {
						// On a tie, look ahead for a special character before leaving the safe run.
						for (int i = start + charsProcessed + 1; i < s.length(); i++) {
							c = s.charAt(i);
							if (isSpecialChar(c)) {
								return 3;
							}
							if (!isSafeChar(c)) {
								break;
							}
						}
						// If the safe run or the input ends without a special character, mode 1 is
						// kept.
						return 1;
					}
				}
			}
		}
	}

	/**
	 * The message uses the canonical class name, e.g. a null String gives "java.lang.String must
	 * be set".
	 */
	public static <T> void checkNotNull(T obj, Class<T> cls) {
		if (obj == null) throw new IllegalStateException(cls.getCanonicalName() + " must be set");
	}

	/**
	 * Counts the sequences of positive integers with the same length and total that sort
	 * lexicographically before primes. For each position i it counts the completions for every
	 * smaller value j; the last position is never visited because the total fixes it. sum caps the
	 * later entries, and completions with an entry above it are subtracted. Example: primes {2, 1}
	 * with a large sum and init false gives 1, since only {1, 2} comes before it.
	 */
	public static int countCombinations(int[] primes, int sum, boolean init) {
		int totalSum = 0;
		for (int p : primes) {
			totalSum += p;
		}
		int combinations = 0;
		int mask = 0;
		int count = primes.length;
		for (int i = 0; i < count - 1; ++i) {
			int bit = 1 << i;
			mask |= bit;
			int j = 1;
			// Bit i is set on entering position i and cleared after its first trial value, so mask
			// is zero only while every visited position and the current trial are above 1; only
			// then can the init adjustment apply.
			for (; j < primes[i]; ++j, mask &= ~bit) {
				int remainingSum = totalSum - j;
				int left = count - i;
				int t = binomial(remainingSum - 1, left - 2);
				if (init && mask == 0 && remainingSum - (left - 1) >= (left - 1)) {
					t -= binomial(remainingSum - left, left - 2);
				}
				if (left - 1 > 1) {
					int s = 0;
					for (int k = remainingSum - (left - 2); k > sum; --k) {
						s = s + binomial(remainingSum - k - 1, left - 3);
					}
					t -= (count - 1 - i) * s;
				} else if (remainingSum > sum) {
					t -= 1;
				}
				combinations += t;
			}
			// After the loop, j equals primes[i], so this removes position i's actual value from
			// the remaining total before the next position.
			totalSum -= j;
		}
		return combinations;
	}

	/**
	 * Rounds each cost up into w, marks in d which entries share the minimum and returns that minimum.
	 */
	public static int countMinimums(float[] v, int[] w, int minW, byte[] d) {
		// Reads exactly six entries. d is cleared first so callers can reuse arrays. Example:
		// costs {2.0, 3.5, 3.67, 4.0, 4.0, 5.25} round to {2, 4, 4, 4, 4, 6}, giving d = {1, 0, 0,
		// 0, 0, 0} and a result of 2.
		Arrays.fill(d, (byte) 0);
		for (int i = 0; i < 6; i++) {
			w[i] = (int) Math.ceil(v[i]);
			if (minW > w[i]) {
				minW = w[i];
				// A new lower minimum discards the marks left by an earlier, higher minimum.
				Arrays.fill(d, (byte) 0);
			}
			if (minW == w[i]) {
				d[i]++;
			}
		}
		return minW;
	}

	public static final String getSimpleClassName(Object j) {
		return j.getClass().getSimpleName();
	}

	public static final String getIdentityHash(Object j) {
		return Integer.toHexString(System.identityHashCode(j));
	}

	public static void throwIllegalCharacter(char c) {
		final String illegalCharacterSequence = Integer.toHexString(c);
		// Pads the hex code to four digits, e.g. 'é' (0xE9) gives "e9" with prefix "00", so
		// "00e9".
		final int leadingZeros = 4 - illegalCharacterSequence.length();
		final String illegalCharacterPrefix = "0000".substring(0, leadingZeros);
		throw new IllegalArgumentException("Illegal character: " + c + "" + (illegalCharacterPrefix + illegalCharacterSequence) +
				")"
				);
	}

	/** Is this ASCII numeric? */
	public static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	/** Is this in the Latin-1 supplement character set? */
	public static boolean isHighLatin(char c) {
		return c >= 128 && c <= 255;
	}

	public static boolean isSafeChar(char c) {
		return (c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')) || isSpecialChar(c);
	}

	public static final boolean isSameDay(long timeMs, long otherMs) {
		Calendar today = Calendar.getInstance();
		today.clear();
		today.setTimeInMillis(timeMs);
		final int y = today.get(Calendar.YEAR);
		final int m = today.get(Calendar.MONTH);
		final int d = today.get(Calendar.DAY_OF_MONTH);

		// other is the same Calendar object, so the first date's fields must be read before it is
		// reset to otherMs.
		final Calendar other = today;
		other.clear();
		other.setTimeInMillis(otherMs);
		final int y2 = other.get(Calendar.YEAR);
		final int m2 = other.get(Calendar.MONTH);
		final int d2 = other.get(Calendar.DAY_OF_MONTH);

		return y2 == y && m2 == m && d2 == d;
	}

	public static boolean isSpecialChar(char c) {
		return (c == '\r' || c == '*' || c == '>');
	}

	/**
	 * Round input to the next highest power of 2.
	 */
	public static int nextPowerOfTwo(int val) {
		// Example: 5 gives val - 1 = 4 with 29 leading zeros, so 1 << 3 = 8; an exact power such
		// as 8 maps to itself because 7 also has 29 leading zeros.
		return (1 << (32 - Integer.numberOfLeadingZeros(val - 1)));
	}

	/**
	 * Computes C(a, b) by multiplying a down to the larger of b and a - b while dividing by 1, 2,
	 * and so on up to the smaller one. Interleaving keeps the running value small, and each
	 * division is exact because a product of k consecutive integers is divisible by k!. Example
	 * binomial(5, 2): 5 / 1 = 5, then 5 * 4 / 2 = 10.
	 */
	public static int binomial(int a, int b) {
		int b2 = a - b;
		int ratio = 1;
		if (b2 > b) {
			int tmp = b;
			b = b2;
			b2 = tmp;
		}

		int x = 1;
		for (; a > b; --a) {
			ratio = ratio * a;
			if (x <= b2) {
				ratio /= x;
				++x;
			}
		}
		for (; x <= b2; ++x) {
			ratio /= x;
		}
		return ratio;
	}
	
	public static final void forEachFile(final File file, boolean z, final Function2<? super File, ? super Boolean, Unit> onFile) {
		Intrinsics.checkNotNullParameter(file, "<this>");
		Intrinsics.checkNotNullParameter(onFile, "onFile");
		
		if (!file.isDirectory()) {
			throw new IllegalArgumentException(Intrinsics.stringPlus(file.getPath(), " should be Directory."));
		}
		
		// listFiles returns null on an I/O error, and the walk then skips this directory without
		// reporting it.
		File[] l = file.listFiles();
		if (l == null) {
			return;
		}
		
		for (File file2 : l) {
			// True once z is set or this name starts with '.', and passed down, so everything
			// below a dot-named directory is reported true.
			boolean z2 = z ? true : StringsKt.startsWith(file2.getName(), ".", false);
			// Directories are recursed into but are never passed to onFile themselves.
			if (file2.isDirectory()) {
				forEachFile(file2, z2, onFile);
			} else {
				onFile.invoke(file2, Boolean.valueOf(z2));
			}
		}
	}

	/** Calls {@link #forEachFile} with z treated as false when bit 0 of mask is set. */
	public static void forEachFileWithDefaults(File file, boolean z, Function2 onFile, int mask) {
		forEachFile(file, (mask & 1) != 0 ? false : z, onFile);
	}
	
	public static final void uninstallPackage(Context context, String str) {
		Intrinsics.checkNotNullParameter(context, "<this>");
		Intrinsics.checkNotNullParameter(str, "");
		// Builds the URI as "package:" followed by str, and asks the system to start the delete
		// action for that package.
		Intent intent = new Intent("android.intent.action.DELETE");
		intent.setData(Uri.parse(Intrinsics.stringPlus("package:", str)));
		context.startActivity(intent);
	}
	
	/**
	 * Throws an exception if the given expression result is false.
	 *
	 * @param expressionResult Boolean result of invoking the expression.
	 * @param template Template string for the message.
	 * @param arg Argument formatted into the template.
	 * @throws CheckFailedException Exception containing the message formatted from the template and arg.
	 */
	public static void checkArgument(boolean expressionResult, String template, Object arg) {
		// The message is formatted only when the check fails.
		if(!expressionResult) throw new CheckFailedException(TemplateFormatter.formatTemplate(template, arg));
	}
	
	public static String escapeString(ByteString input) {
		StringBuilder out = new StringBuilder(input.size());
		for (int i = 0; i < input.size(); i++) {
			// getByte yields a signed value, so bytes 0x80 to 0xFF arrive negative and fall to the
			// octal branch.
			int b = input.getByte(i);
			switch (b) {
				case 0x07: out.append(""); break;
				case '\b': out.append(""); break;
				case '\f': out.append(""); break;
				case '\n': out.append(""); break;
				case '\r': out.append(""); break;
				case '\t': out.append(""); break;
				case 0x0b: out.append(""); break;
				// Backslash and both quote characters get a backslash prefix.
				case '\\': out.append("\\\\"); break;
				case '\'': out.append("\\'"); break;
				case '"' : out.append("\\\""); break;
				default:
					if (b >= 0x20 && b <= 0x7e) {
						out.append((char) b);
					} else {
						out.append('\\');
						// Writes three octal digits from the low eight bits, and the masks remove
						// the sign extension, e.g. 0xFF (-1) gives \377 and 0x01 gives \001.
						out.append((char) ('0' + ((b >>> 6) & 3)));
						out.append((char) ('0' + ((b >>> 3) & 7)));
						out.append((char) ('0' + (b & 7)));
					}
					break;
			}
		}
		return out.toString();
	}
}
