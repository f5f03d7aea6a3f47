package eu.calritor.logarithms;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

//Calculator: log_b n for the number n and the base b typed
public class MainActivity extends AppCompatActivity {
    private EditText mNumber, mBase;
    private TextView mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator);
        mNumber = findViewById(R.id.number);
        mBase = findViewById(R.id.base);
        mResult = findViewById(R.id.result);
    }

    /**
     * Button click handler; computes log_b n as Graphing_functions draws it. Any parse failure is
     * swallowed.
     */
    public void calculate(View v) {
        try {
            String n = mNumber.getText().toString();
            String b = mBase.getText().toString();
            if (n.length() < 1 || b.length() < 1) {
                Toast.makeText(this, getString(R.string.must_enter), Toast.LENGTH_SHORT).show();
            } else {
                mResult.setText("" + Math.log10(Double.parseDouble(n)) / Math.log10(Double.parseDouble(b)));
            }
        } catch (Exception d) {
            //do nothing at the moment
        }
    }
}
