/*
 * Draws a clothoid (Euler spiral) in a Swing applet that can also run in its own window. The text
 * fields supply a step size and a maximum parameter t, and the button triggers a repaint. The draw
 * panel's paint method records the panel size, then calls paint1. paint1 draws a 20×20 grid with
 * labelled axes, then traces the curve by summing cos(t²/2)·dt and sin(t²/2)·dt.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class Clothoid extends JApplet {

    static String version = "[Ver 1.0]";
    static int appletMode = 1;         // 0:main(), 1:applet.
    Clothoid applet = this;     // Appletの本体

    JPanel controlPanel = new JPanel();

    JLabel angleLabel = new JLabel("計算刻み ⊿θ：", JLabel.RIGHT);
    JTextField angleField = new JTextField("0.01");

    JLabel rangeLabel = new JLabel("計算範囲 t：", JLabel.RIGHT);
    JTextField rangeField = new JTextField("16");

    JButton calcButton = new JButton("計算・表示");

    JPanel drawPanel;  // 描画用のパネル

    int panelWidth, panelHeight;  // 描画用パネルのサイズ

    int dx = 0, dy = 0;  // パネル内の余白
    int xc,yc;   // 原点のパネル内座標
    int nx = 20, ny = 20;  // 分割数
    double dt = 0; // 回転角の刻み
    double tmax = 16.0;

    Border greenBorder, orangeBorder;


    public static void main(String[] args) {
        appletMode = 0;
        JFrame frame =
                new JFrame("Clothoid: Clothoid曲線を描く " + version);
        Container contentPane = frame.getContentPane();
        // The String constructor calls init() itself, because a plain frame, unlike an applet
        // host, never calls init().
        contentPane.add(new Clothoid("Win"));
        frame.setSize(500, 500);
        frame.setVisible(true);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    public Clothoid()  {}
    public Clothoid(String arg)  {
        super();
        init();
    }


    @Override

    public void init() {

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        greenBorder = BorderFactory.createLineBorder(Color.GREEN,1) ;
        orangeBorder = BorderFactory.createLineBorder(Color.ORANGE,2) ;

        controlPanel.setLayout(new GridLayout(1,5)); //1 line layout
        controlPanel.add(angleLabel);
        controlPanel.add(angleField);
        controlPanel.add(rangeLabel);
        controlPanel.add(rangeField);
        controlPanel.add(calcButton);
        contentPane.add(controlPanel, BorderLayout.NORTH);
        controlPanel.setBorder(greenBorder);

        // paint stores the current panel size before calling paint1, so the grid and curve always
        // scale to the panel's present size.
        drawPanel = new JPanel() {
            public void paint(Graphics g) {
                super.paint(g);
                panelWidth = getWidth();
                panelHeight = getHeight();
                paint1(g);  // paint1() を呼ぶ
            }
        };
        contentPane.add(drawPanel);
        drawPanel.setBorder(orangeBorder);


        ActionListener l = new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        if (ev.getSource() == calcButton) {
                            try {
                                // If either parse fails, the exception is ignored and the earlier
                                // values are kept. If dt fails to parse, tmax is not read at all.
                                // Negative inputs are turned into their absolute values.
                                dt = Double.parseDouble(angleField.getText());
                                if (dt < 0.0) dt = -dt;
                                tmax = Double.parseDouble(rangeField.getText());
                                if (tmax< 0.0) tmax = -tmax;
                            }catch (Exception e){}
                        }
                        // The panel repaints on every action, even when the input was invalid.
                        repaint();
                    }
                }
        ;
        calcButton.addActionListener(l);

        repaint();  // 初期化の後、repaint()を始めて呼ぶ
    }



    public void paint1(Graphics g) {

        for (int i = 0; i <= nx; i++) {
            g.setColor(Color.GRAY);
            if (i==2) g.setColor(Color.BLACK);
            g.drawLine(dx + (panelWidth - 2 * dx) * i / nx, dy,
                    dx + (panelWidth - 2 * dx) * i / nx, panelHeight - dy);

            if ((i-2) % 5 == 0)
            {
              g.setColor(Color.BLUE);
              g.drawString(""+(i-2.0)/10.0,dx+(panelWidth - 2 * dx) * i / nx,
                      (int)(dy+(panelHeight - 2 * dy)*18.5/ny));
            }

        }

        for (int i = 0; i <= ny; i++) {

            g.setColor(Color.GRAY);
            if (i==18) g.setColor(Color.BLACK);
            g.drawLine(dx, dy + (panelHeight - 2 * dy) * i / ny,
                    panelWidth - dx, dy + (panelHeight - 2 * dy) * i / ny);

            if ((18 - i) % 5 == 0)
            { g.setColor(Color.BLUE);
              g.drawString(""+(18.0-i)/10.0,
                      (int)(dx+(panelWidth-2*dx)*(1.0)/nx), dy + (panelHeight - 2 *dy) * i / ny);
            }
        }

        g.setColor(Color.RED);
        // dt is 0 until the button first sets it, so only the grid is drawn at start-up. This also
        // keeps the loop below from running without end.
        if(dt == 0.0)return;  //値設定不備ならリターン(repaint(画面描画前)時点ではdt==0.0)

        // The origin sits where the two black axes cross. For example, a 500-pixel width gives xc
        // = 50 and 250 pixels per unit.
        xc = panelWidth * 2 / nx;
        yc = panelHeight  * 18 / ny;

        int xd= xc, yd = yc;
        double t=0, x=0, y=0;

        calcButton.setEnabled(false); //計算中は計算ボタンは無効

        // クロソイド曲線の座標を数値積分で求めながら描く
        do{
         t = t + dt;
         // Forward Euler step of the two integrals. Each step adds a segment of length dt whose
         // direction angle is t²/2, so the curvature grows in step with t.
         x = x + Math.cos(t*t/2.0)*dt; y = y + Math.sin(t*t/2.0)*dt;
         // The value y is subtracted because screen y grows downward. With width 500, x = 0.5 maps
         // to xx = 50 + 125 = 175.
         int xx = (int) (xc + x * panelWidth * 10.0 / nx);
         int yy = (int) (yc - y * panelHeight * 10.0 / ny);
         g.drawLine(xd,yd,xx,yy);
         xd = xx; yd = yy;
        } while(t<tmax );
        // Shows the final endpoint in grid columns near the top right.
        g.drawString("x = "+x, panelWidth * 16 / nx, panelHeight  / ny);
        g.drawString("y = "+y, panelWidth * 16 / nx, panelHeight  * 2 / ny);
        calcButton.setEnabled(true);//計算が終ったのでボタンを有効にする
    }


}
