package SplashScreen;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

/**
 * Window shown at the centre of the screen while the applet starts; it paints the image that the
 * image loader hands it.
 */
public class CL_SplashScreen extends JFrame {
	
	private static final long serialVersionUID	= 1L;
	
	private BufferedImage image								= null;
	
	public void positionAtCenter(int width, int height) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		
		// A size larger than the screen gives a negative origin: width 2000 on a 1920-wide screen
		// puts x at -40.
		setBounds((screen.width - width) / 2, (screen.height - height) / 2, width, height);
	}
	
	public void setImage(BufferedImage image) {
		// The window takes the image's size and is centred again.
		this.image = image;
		
		positionAtCenter(image.getWidth(), image.getHeight());
		repaint();
	}
	
	@Override
	public void paint(Graphics g) {
		// Null until the loader delivers its image, so earlier paints draw nothing.
		if (image != null) {
			g.drawImage(image, 0, 0, null);
		}
	}
	
}
