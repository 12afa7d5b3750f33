/*
 * Applet that shows a splash screen for three seconds, then reads a listing from its code base,
 * keeps the lines ending in bmp, jpg, gif or png, sorts them and pages through them one at a time.
 * The shared index iCurrent is moved by three buttons. Each handler clamps the index, resets which
 * buttons are enabled and repaints the center panel, whose myPaint loads the image at that index
 * from the code base. The list must be filled in init before any paint or click reads it.
 */
package Application;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CL_Application extends JApplet {
	
	private static final long serialVersionUID	= 2379273539712440755L;
	
	/**
	 * Zero-based position in validatedFiles of the image on screen; myPaint passes it on as
	 * iCurrent + 1.
	 */
	private int iCurrent									= 0;
	
	private JButton btnRaz									= null;
	private JButton btnNext									= null;
	private JButton btnPrevious							= null;
	
	/**
	 * Image paths relative to the code base, built and sorted once in init.
	 */
	private ArrayList<String> validatedFiles	= null;
	
	@Override
	public void init() {
		CL_SplashScreen splashScreen = new CL_SplashScreen();
		
		splashScreen.setUndecorated(true);
		splashScreen.positionAtCenter(1, 1);
		splashScreen.setVisible(true);
		
		CL_AsyncImageLoader loader = new CL_AsyncImageLoader(splashScreen);
		loader.start();
        
        // Blocks init for three seconds while the loader thread runs; an interruption only prints
        // the trace, and the splash is hidden either way.
        try {
	        Thread.sleep(3000);
        } catch (InterruptedException e) {
	        e.printStackTrace();
        }
		
		splashScreen.setVisible(false);
		
		// Six pixels under the applet size each way, e.g. a 600x400 applet gives a 594x374 image
		// panel above a 594x20 button row.
		final int iWidth	= getWidth() - 6;
		final int iHeight	= getHeight() - 6;
		
		iCurrent					= 0;
		validatedFiles		= new ArrayList<String>();
		
		URL url	= null;
		
		try {
	    url = new URL(getCodeBase(), "ListOfImagesOfTheCurrentDirectory.txt");
    } catch (MalformedURLException e) {
	    JOptionPane.showMessageDialog(null, e.getMessage(), "VisioImagesWeb v1.0", JOptionPane.ERROR_MESSAGE);
	    return;
    }
		
		InputStream in = null;
		
		try {
			URLConnection conn = url.openConnection();
		  in = conn.getInputStream();
		  
		  BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		  
		  String line = null;
		  
		  while ((line = reader.readLine()) != null) {
		  	// Suffix match is case-sensitive and needs no dot, so "a.JPG" is dropped while "apng"
		  	// is kept.
		  	if (line.endsWith("bmp") || line.endsWith("jpg") || line.endsWith("gif") || line.endsWith("png")) {
		  		validatedFiles.add(line);
		  	}		  	
		  }
		} catch (Exception e) {
			// Any failure opening or reading the listing shows a dialog and returns before any
			// panel is added, leaving the applet empty.
			JOptionPane.showMessageDialog(null, e.getMessage(), "VisioImagesWeb v1.0", JOptionPane.ERROR_MESSAGE);
			return;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) { }
			}
		}
		
		// Plain String order, so "img10.jpg" sorts before "img2.jpg".
		Collections.sort(validatedFiles);
		
		final JPanel panel = new JPanel();
		
		panel.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;
		
		final JPanel panelCenter = new CL_DoubleBufferPanel() {
			
			private static final long serialVersionUID = 1L;
			
			// Index of the image last read, so a repaint reads it, or reports its failure, only once.
			private int iRead = -1;
			
			@Override
			public void myPaint(Graphics g) {
				InputStream in = null;
				
				try {
					// Set on every paint, including those where the cached image is not read
					// again.
					myCurrent	= iCurrent + 1;
					mySize		= validatedFiles.size();
					if (iRead != iCurrent) {
						iRead			= iCurrent;
						in				= new URL(getCodeBase(), validatedFiles.get(iCurrent)).openStream();
						offscreen = ImageIO.read(in);
					}
				} catch (Exception e) {
					// A failed image shows one dialog and no image, not the one shown before.
					offscreen = null;
					JOptionPane.showMessageDialog(null, e.getMessage(), "VisioImagesWeb v1.0", JOptionPane.ERROR_MESSAGE);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) { }
					}
				}
			}
			
		};
		
		panelCenter.setBackground(Color.WHITE);
		panelCenter.setPreferredSize(new Dimension(iWidth, iHeight - 20));
		
		// GridLayout below gives each of the four cells equal width, so this preferred size only
		// feeds the row's overall size.
		btnRaz = new JButton("0←");
		btnRaz.setPreferredSize(new Dimension(iWidth / 4, 20));
		btnRaz.addActionListener(new ActionListener() {			
			
			public void actionPerformed(ActionEvent e) {
				// The enable checks after this match the other two handlers so the buttons agree
				// with the index whichever one was pressed.
				iCurrent = 0;
				
				if (iCurrent == 0) {
					btnPrevious.setEnabled(false);
				} else {
					btnPrevious.setEnabled(true);
				}
				
				if (iCurrent == validatedFiles.size() - 1) {
					btnNext.setEnabled(false);
				} else {
					btnNext.setEnabled(true);
				}
				
				panelCenter.repaint();
			}
			
		});
		
		btnPrevious = new JButton("←");
		btnPrevious.setPreferredSize(new Dimension(iWidth / 4, 20));
		btnPrevious.addActionListener(new ActionListener() {			
			
			public void actionPerformed(ActionEvent e) {
				// Keeps the index from going below zero even if the disabled state were bypassed.
				if (iCurrent > 0) {
					iCurrent--;
				}
				
				if (iCurrent == 0) {
					btnPrevious.setEnabled(false);
				} else {
					btnPrevious.setEnabled(true);
				}
				
				if (iCurrent == validatedFiles.size() - 1) {
					btnNext.setEnabled(false);
				} else {
					btnNext.setEnabled(true);
				}
				
				panelCenter.repaint();
			}
			
		});
		
		btnNext = new JButton("→");
		btnNext.setPreferredSize(new Dimension(iWidth / 4, 20));
		btnNext.addActionListener(new ActionListener() {			
			
			public void actionPerformed(ActionEvent e) {
				// Keeps the index below the list size; with three images it stops at 2.
				if (iCurrent + 1 < validatedFiles.size()) {
					iCurrent++;
				}
				
				if (iCurrent == 0) {
					btnPrevious.setEnabled(false);
				} else {
					btnPrevious.setEnabled(true);
				}
				
				if (iCurrent == validatedFiles.size() - 1) {
					btnNext.setEnabled(false);
				} else {
					btnNext.setEnabled(true);
				}
				
				panelCenter.repaint();
			}
			
		});
		
		c.gridx = 0;
		c.gridy = 0;
		panel.add(panelCenter, c);
		
		JPanel panelSouth = new JPanel();
		
		panelSouth.setBackground(Color.WHITE);
		panelSouth.setPreferredSize(new Dimension(iWidth, 20));
		// One row of four equal cells, the empty label sitting as a spacer between reset and the
		// arrows.
		panelSouth.setLayout(new GridLayout(1, 4, 3, 3));
		panelSouth.add(btnRaz);
		panelSouth.add(new JLabel(""));
		panelSouth.add(btnPrevious);
		panelSouth.add(btnNext);
		
		c.gridx = 0;
		c.gridy = 1;
		
		panel.add(panelSouth, c);
		
		add(panel);
		
		// Previous starts disabled because the index is 0.
		if (iCurrent == 0) {
			btnPrevious.setEnabled(false);
		} else {
			btnPrevious.setEnabled(true);
		}
		
		// With one image Next starts disabled; with none, size - 1 is -1 so Next stays enabled,
		// and myPaint's get(0) throws and shows the error dialog.
		if (iCurrent == validatedFiles.size() - 1) {
			btnNext.setEnabled(false);
		} else {
			btnNext.setEnabled(true);
		}
	}
	
}
