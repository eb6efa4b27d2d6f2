/*
 * Computes k·P + l·map(P) by interleaving the wNAF digit expansions of |k| and |l|. multiplyTwin
 * precomputes multiples of P and maps each one to build the table for the mapped point. It caches
 * that table under the mapped point, reads both tables back, and picks each table or its negation
 * by the sign of k and l. sumWnaf then walks both digit strings from the top, and the remaining
 * helpers test properties of the curve's field.
 */
package crypto.ec.math;

import crypto.ec.field.BinaryField;
import crypto.ec.field.FiniteField;

import java.math.BigInteger;

public class TwinMultiplier {
	static ECPoint multiplyTwin(final ECPoint point, final BigInteger k,
			final PointMap pointMap, final BigInteger l) {
		int hk = k.signum();
		boolean negK = hk < 0;
		hk = l.signum();
		boolean negL = hk < 0;

		final BigInteger absK = k.abs();
		final BigInteger absL = l.abs();

		// The width comes from the longer scalar and is clamped to 2..16, so both expansions share
		// one table size.
		final int widthA = Math.max(2, Math.min(16,
				WNafUtil.getWindowSize(Math.max(absK.bitLength(),
						absL.bitLength()))));

		final ECCurve c = point.curve;

		ECPoint[] preCompA;
		WNafPreCompInfo infoA;

		WNafPreCompInfo p = WNafUtil.precompute(point, widthA, true);
		// the mapped point is computed once so its precomputation is stored and read under the same key
		final ECPoint pointP = point.scale(pointMap.scale);
		preCompA = p.preComp;
		// Any cached entry for the mapped point is reused, and its tables are overwritten below
		// before it is stored back.
		infoA = WNafUtil.asWNafPreCompInfo(c.getPreCompInfo(
				pointP, "bc_wnaf"));

		if (p.twice != null) {
			infoA.twice = p.twice.scale(pointMap.scale);
		}

		ECPoint[] preCompPA = new ECPoint[preCompA.length];
		for (int i = 0; i < preCompA.length; ++i)
			preCompPA[i] = pointMap.map(preCompA[i]);

		infoA.preComp = preCompPA;
		// A negated table lets negative digits index directly instead of negating per addition.
		ECPoint[] preCompNegPA = new ECPoint[preCompPA.length];
		for (int i = 0; i < preCompNegPA.length; ++i)
			preCompNegPA[i] = preCompPA[i].negate();

		infoA.preCompNeg = preCompNegPA;
		c.setPreCompInfo(pointP, "bc_wnaf", infoA);

		WNafPreCompInfo infoB = WNafUtil.asWNafPreCompInfo(point.curve
				.getPreCompInfo(point, "bc_wnaf"));
		WNafPreCompInfo infoPB = WNafUtil.asWNafPreCompInfo(pointP.curve
				.getPreCompInfo(pointP, "bc_wnaf"));

		// For negative k the positive and negative tables swap, so summing the digits of |k|
		// yields k·P.
		final ECPoint[] preCompB = negK ? infoB.preCompNeg : infoB.preComp;
		final ECPoint[] preCompPB = negL ? infoPB.preCompNeg : infoPB.preComp;
		final ECPoint[] preCompNegB = negK ? infoB.preComp : infoB.preCompNeg;
		final ECPoint[] preCompNegPB = negL ? infoPB.preComp : infoPB.preCompNeg;

		final byte[] wnafA = WNafUtil.generateWNaf(widthA, absK);
		final byte[] wnafB = WNafUtil.generateWNaf(widthA, absL);

		return sumWnaf(preCompB, preCompNegB, wnafA, preCompPB, preCompNegPB,
				wnafB);
	}

	public static boolean isDegreeOne(final ECCurve c) {
		FiniteField k = c.field;
		return k.degree() == 1;
	}

	// Interleaves two wNAF expansions, doubling across runs of zero digits.
	private static ECPoint sumWnaf(final ECPoint[] preCompA,
			final ECPoint[] preCompNegA, final byte[] wnafA,
			final ECPoint[] preCompPB, final ECPoint[] preCompNegPB,
			final byte[] wnafB) {

		// The shorter expansion is padded with zero digits at its high end.
		int len = Math.max(wnafA.length, wnafB.length);
		ECPoint infinity = preCompA[0].curve.getInfinity();
		ECPoint sum = infinity;
		int z = 0;
		for (int i = len - 1; i >= 0; --i) {
			byte wA = i < wnafA.length ? wnafA[i] : (byte) 0;
			byte wB = i < wnafB.length ? wnafB[i] : (byte) 0;
			if ((wA | wB) == 0) {
				++z;
			} else {
				ECPoint partialPt = infinity;
				if (wA != 0) {
					// Digits are odd, so |d|>>>1 indexes the table: a digit of ±5 picks entry 2.
					partialPt = partialPt
							.add((wA < 0 ? preCompNegA : preCompA)[Math
									.abs(wA) >>> 1]);
				}
				if (wB != 0) {
					partialPt = partialPt
							.add((wB < 0 ? preCompNegPB : preCompPB)[Math
									.abs(wB) >>> 1]);
				}
				// Pending zero digits plus this one give z+1 doublings before adding. For digits
				// 3,0,0,1, the sum 3P is doubled three times to 24P, then P is added for 25P.
				sum = sum.timesPow2(z + 1);
				z = 0;
				sum = sum.plus(partialPt);
			}
		}
		// Doublings for zero digits at the low end are applied after the loop.
		if (z > 0) {
			sum = sum.timesPow2(z);
		}
		return sum;
	}

	public static boolean isKoblitzCurve(final ECCurve c) {
		final FiniteField bf = c.field;
		// True only for a BinaryField of degree above 1 whose characteristic is 2.
		return bf.degree() > 1 && bf.characteristic().equals(SmallConstants.TWO) && bf instanceof BinaryField;
	}

	public static boolean isFieldDegreeOne(final FiniteField k) {
		return k.degree() == 1;
	}
}
