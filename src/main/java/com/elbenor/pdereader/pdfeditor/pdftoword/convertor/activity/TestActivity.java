/*
 * Validates typed text on a test screen and reports the outcome in a TextView. While the user
 * types, the watcher shows one placeholder message for empty input and another for non-empty
 * input. Pressing the button replaces that message with the check result. The check lowercases the
 * trimmed input and scans it one character at a time against a fixed list of the ten digits and a
 * comma, stopping at the first match.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;

import java.util.ArrayList;

public class TestActivity extends AppCompatActivity {

    private EditText edtEnter;
    private Activity activity;
    private Button btnPress;
    private TextView tvOutPut;
    /**
     * Holds single-character strings that are compared against each input character; it is filled
     * once in onCreate, so a match means the character is a digit 0-9 or a comma.
     */
    private ArrayList<String> alldata = new ArrayList<>();
    private boolean isFound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        activity = this;
        alldata.add("0");
        alldata.add("1");
        alldata.add("2");
        alldata.add("3");
        alldata.add("4");
        alldata.add("5");
        alldata.add("6");
        alldata.add("7");
        alldata.add("8");
        alldata.add("9");
        alldata.add(",");

        edtEnter = findViewById(R.id.edtEnter);
        btnPress = findViewById(R.id.btnPress);
        tvOutPut = findViewById(R.id.tvOutPut);

        edtEnter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    tvOutPut.setText("EnterValue");
                }else{
                    tvOutPut.setText("pk");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });





        btnPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on each click so that a match from an earlier press cannot make a later
                // input report ok.
                isFound = false;

                String input = edtEnter.getText().toString().trim();
                if(!TextUtils.isEmpty(input)){
                        char[] cc = input.toLowerCase().toCharArray();
                        // Example: input " A1b " trims to "A1b" and lowercases to "a1b"; 'a' has
                        // no match but '1' does, so the loop breaks and the output reads ok. Input
                        // "abc" finds nothing and asks for a number.
                        for(int i = 0; i<cc.length;i++){
                            String ss = String.valueOf(cc[i]);
                            Log.e("ss",ss);
                            if(CheckAlphabatic(ss,cc)){
                                isFound = true;
                                break;
                            }
                        }
                    if(isFound)
                        tvOutPut.setText("ok");
                    else
                        tvOutPut.setText("Please Enter Number");
                }else{
                    tvOutPut.setText("EnterValue");
                }

            }
        });
    }

    public  boolean CheckNumber(String str){
     return TextUtils.isDigitsOnly(str);
    }

    /**
     * Searches alldata linearly with TextUtils.equals and returns true on the first entry equal to
     * str; otherwise it returns false, which includes any str longer than one character.
     */
    public  boolean CheckAlphabatic(String str, char[] c){

        boolean found = false;

        for(int j = 0 ; j<alldata.size();j++){

            boolean equal = TextUtils.equals(alldata.get(j),str);
            if(equal == true){
                found = true;
                break;
            }

        }

        return found;
    }
}
