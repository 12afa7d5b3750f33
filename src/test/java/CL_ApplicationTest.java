/*
 * Each test writes plain-coloured images and an optional name list into a temporary folder, starts
 * the applet there through AppletViewer.main, then finds the applet's components and reads back
 * what the image panel paints. A Swing timer runs for the whole test and dismisses error dialogs,
 * counting them in a field the test thread reads. Clicks and painting run on the event thread by
 * way of invokeAndWait, so each reading comes after the click's events have been handled.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Application.CL_Application;
import Application.CL_DoubleBufferPanel;
import SplashScreen.CL_SplashScreen;

/**
 * Starts CL_Application through the stand-in host on folders of images made here, and browses them.
 */
public class CL_ApplicationTest {
	
	@Rule
	public TemporaryFolder folder	= new TemporaryFolder();
	
	/** Error dialogs opened so far; the timer closes each one as it opens, as a user pressing OK. */
	private volatile int dialogs	= 0;
	
	/**
	 * Fires on the event thread every 50 ms; any dialog open at a tick is disposed and counted
	 * once, since a disposed dialog is no longer visible.
	 */
	private final Timer closer		= new Timer(50, new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isVisible()) {
					window.dispose();
					dialogs++;
				}
			}
		}
		
	});
	
	@Before
	public void startCloser() {
		closer.start();
	}
	
	@After
	public void closeWindows() {
		closer.stop();
		
		// Disposing makes every window invisible, so the next test's search for a visible window
		// holding an applet cannot return this test's frame.
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}
	
	@Test
	public void startShowsTheSplashScreenThenTheViewer() throws Exception {
		CL_Application applet = host("a.png", "a.png", 0xFF0000);
		
		CL_SplashScreen splashScreen = null;
		
		for (Window window : Window.getWindows()) {
			// Windows left over from earlier tests stay in getWindows but are no longer
			// displayable, so only this test's splash screen is taken.
			if (window instanceof CL_SplashScreen && window.isDisplayable()) {
				splashScreen = (CL_SplashScreen) window;
			}
		}
		
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		
		// The expected bounds follow the same centring sum as positionAtCenter.
		assertEquals(new Rectangle((screen.width - 300) / 2, (screen.height - 150) / 2, 300, 150), splashScreen.getBounds());
		assertFalse(splashScreen.isVisible());
		assertEquals(1, find(applet, CL_DoubleBufferPanel.class).size());
		assertEquals(3, find(applet, AbstractButton.class).size());
	}
	
	@Test
	public void startWithoutTheListReportsItAndKeepsTheHostRunning() throws Exception {
		CL_Application applet = host(null, "");
		
		assertEquals(1, dialogs);
		assertEquals(0, find(applet, AbstractButton.class).size());
	}
	
	@Test
	public void buttonsStepThroughTheImagesInSortedOrder() throws Exception {
		// Only a.png, b.png and c.gif are written; the test expects stepping to pass through those
		// three in name order and stop after the third.
		CL_Application applet = host("c.gif\na.png\nd.PNG\ne.txt\nb.bmp", "a.png b.bmp c.gif", 0xFF0000, 0x00FF00, 0x0000FF);
		List<AbstractButton> buttons = find(applet, AbstractButton.class);
		// Components are found in the order they were added, so the three buttons are taken by
		// position.
		AbstractButton raz = buttons.get(0), previous = buttons.get(1), next = buttons.get(2);
		
		assertEquals(0xFF0000, shown(applet, null));
		assertEquals(0x00FF00, shown(applet, next));
		assertEquals(0x0000FF, shown(applet, next));
		assertFalse(next.isEnabled());
		assertEquals(0x00FF00, shown(applet, previous));
		assertEquals(0xFF0000, shown(applet, raz));
		assertFalse(previous.isEnabled());
		assertTrue(next.isEnabled());
	}
	
	@Test
	public void aMissingImageIsReportedOnceAndNotShownAsThePreviousOne() throws Exception {
		CL_Application applet = host("a.png\nb.png", "a.png", 0xFF0000);
		AbstractButton next = find(applet, AbstractButton.class).get(2);
		
		assertEquals(0xFF0000, shown(applet, null));
		assertEquals(0xFFFFFF, shown(applet, next));
		// Painting again without a click must still show no image and must not open a second
		// dialog.
		assertEquals(0xFFFFFF, shown(applet, null));
		assertEquals(1, dialogs);
	}
	
	@Test
	public void nextIsDisabledWithASingleImage() throws Exception {
		CL_Application applet = host("a.png", "a.png", 0xFF0000);
		
		assertFalse(find(applet, AbstractButton.class).get(2).isEnabled());
	}
	
	/** Writes the list, if any, and one plain image for each name and colour, then starts the applet on the folder. */
	private CL_Application host(String list, String names, int... colours) throws Exception {
		String[] files = names.split(" ");
		
		for (int i = 0; i < colours.length; i++) {
			BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
			
			for (int x = 0; x < image.getWidth(); x++) {
				for (int y = 0; y < image.getHeight(); y++) {
					image.setRGB(x, y, colours[i]);
				}
			}
			
			// The format name is the text after the first two characters, for example "b.bmp"
			// gives "bmp", so each name must be one character, a dot and an extension.
			ImageIO.write(image, files[i].substring(2), new File(folder.getRoot(), files[i]));
		}
		
		if (list != null) {
			Files.write(new File(folder.getRoot(), "ListOfImagesOfTheCurrentDirectory.txt").toPath(), list.getBytes("UTF-8"));
		}
		
		// The host calls init and start on this thread, so the applet is built by the time main
		// returns.
		AppletViewer.main(new String[] { folder.getRoot().getPath() });
		
		for (Window window : Window.getWindows()) {
			List<CL_Application> applets = find(window, CL_Application.class);
			
			if (window.isVisible() && !applets.isEmpty()) {
				return applets.get(0);
			}
		}
		
		throw new AssertionError("no applet");
	}
	
	/** Clicks the button, if any, then paints the image panel and returns the colour at its centre. */
	private static int shown(final CL_Application applet, final AbstractButton button) throws Exception {
		// A one-element array lets the event-thread runnable hand its result back to the caller.
		final int[] colour = new int[1];
		
		SwingUtilities.invokeAndWait(new Runnable() {
			
			public void run() {
				if (button != null) {
					button.doClick(0);
				}
				
				JPanel panel = find(applet, CL_DoubleBufferPanel.class).get(0);
				// Painting into an image of the panel's own size reads the result without relying
				// on the screen.
				BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
				
				panel.paint(image.getGraphics());
				// The mask drops the alpha byte so the value compares directly with colours such
				// as 0xFF0000.
				colour[0] = image.getRGB(panel.getWidth() / 2, panel.getHeight() / 2) & 0xFFFFFF;
			}
			
		});
		
		return colour[0];
	}
	
	/** The components of the given type inside the container, at any depth, in order. */
	private static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			
			if (component instanceof Container) {
				// The search is depth-first, and a matching container comes before its own
				// matching children.
				found.addAll(find((Container) component, type));
			}
		}
		
		return found;
	}
	
}
