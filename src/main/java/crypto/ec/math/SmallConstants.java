/*
 * Shares the BigInteger constants 0 to 4 with implementing classes.
 */
package crypto.ec.math;

import java.math.BigInteger;

public interface SmallConstants {
	public static final BigInteger ZERO = BigInteger.valueOf(0L);
	public static final BigInteger ONE = BigInteger.valueOf(1L);
	public static final BigInteger TWO = BigInteger.valueOf(2L);
	public static final BigInteger THREE = BigInteger.valueOf(3L);
	public static final BigInteger FOUR = BigInteger.valueOf(4L);

	/**
	 * Always true; computing it runs initialize, which only creates and discards the value 8.
	 */
	public static final boolean initialized = initialize();

	static boolean initialize() {
		BigInteger.valueOf(8L);
		return true;
	}
}
