/*
 * Multiplies a point by a signed k: subclasses handle |k|, and the result is negated for negative
 * k. Zero or infinity returns infinity, and an invalid result throws.
 */
package crypto.ec.math;

import java.math.BigInteger;

public abstract class ScalarMultiplier {
	protected abstract ECPoint multiplyPositive(ECPoint point,
			BigInteger k);

	public ECPoint multiply(final ECPoint point, final BigInteger k) {
		final int sign = k.signum();
		if (sign == 0 || point.isInfinity()) {
			return point.curve.getInfinity();
		}
		ECPoint positive = multiplyPositive(point, k.abs());
		ECPoint result = sign > 0 ? positive : positive.negate();
		if (result.isValid())
			return result;
		else
			throw new IllegalArgumentException("Invalid point");
	}
}
