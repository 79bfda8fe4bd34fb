<label for="category_list">Remove Device</label> <select id="category_list"></select>
