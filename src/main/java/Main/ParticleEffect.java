package Main;

/*
 * Drifting-pixel effect. Ten particles start at random points inside the visible area given by the
 * camera offsets. Each update moves every particle by the cosine and sine of one of twenty
 * directions and picks new directions at random. Render draws each particle as a 2x1 rectangle
 * whose colour cycles through a three-entry palette. All randomness comes from the game map's
 * shared Random.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ParticleEffect {
    private Vector particles = new Vector();
    private int count = 10;
    private int[] angles;
    private int[] palette = new int[] { 12647938, 10207020, 7636542 };

    public ParticleEffect() {
        for (int i = 0; i < this.count; ++i) {
            int x = CameraController.offsetX + GameCanvas.gameMap.random.nextInt(GameCanvas.screenWidth);
            int y = CameraController.offsetY + GameCanvas.gameMap.random.nextInt(GameCanvas.screenHeight);
            Particle particle;
            (particle = new Particle(x, y, i << 1)).angleIndexX = GameCanvas.gameMap.random.nextInt(20);
            particle.angleIndexY = GameCanvas.gameMap.random.nextInt(20);
            this.particles.addElement(particle);
        }

        this.angles = new int[20];

        for (int i = 0; i < this.angles.length; ++i) {
            // The angles run from 0 to 342 in steps of 18, which gives twenty directions around a
            // full circle.
            this.angles[i] = i * 18;
        }

    }

    public final void update() {
        for (int idx = 0; idx < this.count; ++idx) {
            Particle p = (Particle)this.particles.elementAt(idx);
            ++p.timerX;
            ++p.timerY;

            // The threshold is drawn again every frame, somewhere from 5 to 9, so a new direction
            // is chosen once the timer has passed it, and the timer starts again.
            if (p.timerX > 5 + GameCanvas.gameMap.random.nextInt(5)) {
                p.angleIndexX = GameCanvas.gameMap.random.nextInt(20);
                p.timerX = 0;
            }

            p.x += Trigonometry.cos(Trigonometry.normalizeAngle(this.angles[p.angleIndexX])) >> 10;
            if (p.timerY > 5 + GameCanvas.gameMap.random.nextInt(5)) {
                p.angleIndexY = GameCanvas.gameMap.random.nextInt(20);
                p.timerY = 0;
            }

            // The unary minus applies before the shift, and the arithmetic shift rounds toward
            // negative infinity. For example, -1 stays -1 after >> 10, while 1 becomes 0.
            p.y += -Trigonometry.sin(Trigonometry.normalizeAngle(this.angles[p.angleIndexY])) >> 10;
            // respawn at the top once the particle drifts off screen
            if (p.x < CameraController.offsetX - 20 || p.x > CameraController.offsetX + GameCanvas.screenWidth + 20 || p.y < CameraController.offsetY - 10 || p.y > CameraController.offsetY + GameCanvas.screenHeight + 10) {
                p.x = CameraController.offsetX + GameCanvas.gameMap.random.nextInt(GameCanvas.screenWidth);
                // On respawn, y restarts up to 19 pixels above the camera's top, while x is spread
                // across the camera's width.
                p.y = CameraController.offsetY - GameCanvas.gameMap.random.nextInt(20);
            }
        }

    }

    public final void render(Graphics g) {
        for (int idx = 0; idx < this.count; ++idx) {
            Particle p = (Particle)this.particles.elementAt(idx);
            ++p.colorTick;
            // colorTick stays within 0..20, so colorTick / 7 is 0, 1 or 2. For example, ticks 14
            // to 20 pick the third colour.
            if (p.colorTick > 20) {
                p.colorTick = 0;
            }

            g.setColor(this.palette[p.colorTick / 7]);
            g.fillRect(p.x, p.y, 2, 1);
        }

    }
}
