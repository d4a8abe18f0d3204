/*
 * Builds question-and-answer items from two string-array resources and shows them in a vertical
 * RecyclerView through FaqAdapter. The adapter's child clicks go to AppCallbacks.exitHandler.
 */
package com.briroria.welverex.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.databinding.ActivityCommonProblemBinding;
import com.briroria.welverex.entity.CommonProblem;

import java.util.ArrayList;
import java.util.List;

import app.clock.presenter.AppCallbacks;
import app.welverex.adapter.FaqAdapter;

/**
 * Frequently asked questions with their answers.
 */
public class CommonProblemActivity extends BaseActivity {

    public static final int PROBLEM_FLAG = 0;
    public static int requestCode = 0;

    public ActivityCommonProblemBinding binding;
    public FaqAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCommonProblemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backView.setOnClickListener(new ViewClickHandler(this, 2));
        String[] problems = getResources().getStringArray(R.array.common_problems);
        String[] answers = getResources().getStringArray(R.array.common_answers);
        List<CommonProblem> list = new ArrayList<>();
        // Pairs by index and stops at the shorter array, so 5 questions and 4 answers give 4
        // items.
        for (int i = 0; i < problems.length && i < answers.length; i++) {
            list.add(new CommonProblem(problems[i], answers[i]));
        }
        adapter = new FaqAdapter(0);
        adapter.setOnItemChildClickListener(AppCallbacks.exitHandler);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setList(list);
    }
}
