package Main;

/**
 * One drifting pixel of a ParticleEffect: its position, the two direction indices and their
 * timers, and the colour tick that picks its palette entry.
 */
public final class Particle {
	public int x;
	public int y;
	public int colorTick;
	public int angleIndexX;
	public int angleIndexY;
	public int timerX;
	public int timerY;

	/**
	 * colorTick is the starting phase of the colour cycle, so particles built with different
	 * ticks do not change colour together.
	 */
	public Particle(int x, int y, int colorTick) {
		this.x = x;
		this.y = y;
		this.colorTick = colorTick;
	}
}
