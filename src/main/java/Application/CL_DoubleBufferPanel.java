package Application;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel that shows one image whole, with its position in the list. Its subclass sets the position in
 * myPaint each time the panel paints, and the image when it changes; the double buffering is Swing's own.
 */
public abstract class CL_DoubleBufferPanel extends JPanel {
	
	private static final long serialVersionUID	= 1L;
	
	protected int myCurrent								= 0;
	protected int mySize									= 0;
	
	protected BufferedImage offscreen				= null;
	
	public abstract void myPaint(Graphics g);
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// Runs before drawing, so the image and position the subclass sets here are the ones drawn
		// below.
		myPaint(g);
		
		if (offscreen != null) {
			// A larger image is shrunk to fit, keeping its proportions; any image is centred.
			double scale	= Math.min(1.0, Math.min((double) getWidth() / offscreen.getWidth(), (double) getHeight() / offscreen.getHeight()));
			// An 800x600 image in a 400x300 panel gets scale 0.5 and is drawn 400x300; a 40x30
			// image keeps scale 1.
			int w					= (int) (offscreen.getWidth() * scale);
			int h					= (int) (offscreen.getHeight() * scale);
			
			g.drawImage(offscreen, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
		}
		
		// The position is drawn last, so it shows even when the read failed.
		g.setColor(Color.BLACK);
		g.drawString(myCurrent + " / " + mySize, 5, getHeight() - 5);
	}
	
}
