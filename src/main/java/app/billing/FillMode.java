/*
 * Three drawing modes, each with an int value equal to its declaration position, 0 to 2.
 */
package app.billing;

public enum FillMode {
	FILL(0),
	STROKE(1),
	FILL_AND_STROKE(2);
	public final int value;

	FillMode(int value) {
		this.value = value;
	}
}
