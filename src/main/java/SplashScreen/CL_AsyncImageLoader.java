package SplashScreen;

import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Thread that reads the splash image from the classpath and hands it to the splash screen.
 */
public class CL_AsyncImageLoader extends Thread {
	
	private CL_SplashScreen splashScreen	= null;
	
	public CL_AsyncImageLoader(CL_SplashScreen splashScreen) {
		this.splashScreen = splashScreen;
	}
	
	@Override
	public void run() {
		try {
			// splash.png is looked up in this class's package; setImage runs on this loader
			// thread.
			splashScreen.setImage(ImageIO.read(CL_AsyncImageLoader.class.getResource("splash.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
