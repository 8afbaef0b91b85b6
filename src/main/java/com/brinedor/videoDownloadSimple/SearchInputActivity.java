package com.brinedor.videoDownloadSimple;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.http.RequestParams;

import downloader.download.youtube.tubemate.facebook.R;

import org.json.JSONArray;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.RequestSender;
import unnamed.RequestTask;
import unnamed.SearchInputResponseHandler;
import unnamed.ShowKeyboardRunnable;

/**
 * 搜索输入页面：输入网址或关键词，返回 web_url
 */
public class SearchInputActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener {

    private EditText inputEdit = null;
    private ArrayAdapter<String> keywordAdapter = null;
    private RequestTask keywordTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_input);

        keywordAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView keywordList = (ListView) findViewById(R.id.search_input_list);
        keywordList.setAdapter(keywordAdapter);
        keywordList.setOnItemClickListener(this);

        inputEdit = (EditText) findViewById(R.id.search_input_edit);
        inputEdit.setText(getIntent().getStringExtra("keyword"));
        inputEdit.selectAll();
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnEditorActionListener(this);

        new Handler().postDelayed(new ShowKeyboardRunnable(this), 300);
    }

    //显示服务器返回的关键词
    public void showKeywords(JSONArray keywords) {
        keywordAdapter.clear();
        for (int i = 0; i < keywords.length(); i++) {
            keywordAdapter.add(keywords.optString(i));
        }
    }

    private void submit(String text) {
        Intent data = new Intent();
        data.putExtra("web_url", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            submit(text);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        submit(keywordAdapter.getItem(position));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (keywordTask != null) {
            keywordTask.cancel(true);
        }
        RequestParams params = new RequestParams();
        params.put("keyword", s.toString().trim());
        keywordTask = new RequestSender().send(ApiUrls.searchMusicKeywordUrl, params, new SearchInputResponseHandler(this));
    }
}
